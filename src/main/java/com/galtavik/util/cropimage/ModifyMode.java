/*
 * Chosen through HighlightView.setMode; handleMotion moves nothing in None.
 */
package com.galtavik.util.cropimage;

/** What a drag on the crop box does: nothing, move the whole box, or move its touched edges. */
enum ModifyMode {
	None, Move, Grow
}
