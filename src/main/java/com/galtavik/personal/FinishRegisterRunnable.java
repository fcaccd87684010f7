/*
 * Finishes the registration activity reached through RegisterHandler, which posts this 1500 ms
 * after a successful sign-up.
 */
package com.galtavik.personal;

final class FinishRegisterRunnable implements Runnable {
  final RegisterHandler handler;
  
  FinishRegisterRunnable(RegisterHandler handler) {
    this.handler = handler;
  }
  
  @Override
  public final void run() {
    this.handler.activity.finish();
  }
}
