/*
 * Runs a countdown on a TextView: it disables the view as soon as it is built, shows the seconds
 * left on each tick and re-enables it at the end.
 */
package com.mirivex.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class TimecountUtils extends CountDownTimer {


 public TimecountUtils(long millisInFuture, long countDownInterval,View view) {
  super(millisInFuture, countDownInterval);
  textView= (TextView) view;
  textView.setEnabled(false);
  start();
 }
 TextView textView;

 @Override
 public void onFinish() {
  textView.setText("获取验证码");
  textView.setEnabled(true);
 }

 @Override
 public void onTick(long millisUntilFinished) {
  // Integer division floors the value, e.g. 59400 ms shows 59.
  textView.setText(millisUntilFinished / 1000+"秒后重试");
 }
}
