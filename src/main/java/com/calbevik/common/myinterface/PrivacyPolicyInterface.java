/*
 * Single-method callback fired through onPrivacyPolicy for its owner.
 */
package com.calbevik.common.myinterface;

public interface PrivacyPolicyInterface {
    void onPrivacyPolicy();
}
