/*
 * Holds one upload's file name, data stream, form field and content type.
 */
package com.galtavik.common.data;

import java.io.InputStream;

/**上传文件对象*/
public final class UploadFile {

	public String name;

	public InputStream stream;

	public String fieldName;

	public String contentType;

}
