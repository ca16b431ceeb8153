/*
 * A plain mutable bean of five values, read and written only through getters and setters with no
 * checks. The fields id, requestTimes, ecpm and type are ints that default to 0, while showTimes
 * is a String that defaults to null.
 */
package com.calbevik.common.model.lowincome;

public class LowIncomeData {
  private int id;
  private int requestTimes;
  private int ecpm;
  private int type;
  private String showTimes;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getRequestTimes() {
    return requestTimes;
  }

  public void setRequestTimes(int requestTimes) {
    this.requestTimes = requestTimes;
  }

  public int getEcpm() {
    return ecpm;
  }

  public void setEcpm(int ecpm) {
    this.ecpm = ecpm;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public String getShowTimes() {
    return showTimes;
  }

  public void setShowTimes(String showTimes) {
    this.showTimes = showTimes;
  }
}
