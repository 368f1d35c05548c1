package com.almevia.p16.haodong_fhqy;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
