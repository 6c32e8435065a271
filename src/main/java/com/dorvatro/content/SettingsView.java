/*
 * Settings screen presenter calls: load app recommendations and log the current user out.
 */
package com.dorvatro.content;

public interface SettingsView {

  void showRecommend();

  void logout();
}
