package com.galtavik.personal;

final class FinishRegisterRunnable implements Runnable {
  final RegisterHandler handler;
  
  FinishRegisterRunnable(RegisterHandler paramRegisterHandler) {
    this.handler = paramRegisterHandler;
  }
  
  @Override
  public final void run() {
    this.handler.activity.finish();
  }
}
