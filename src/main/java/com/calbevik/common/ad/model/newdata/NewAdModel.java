/*
 * Specializes ResultBase with NewAdData as its type argument.
 */
package com.calbevik.common.ad.model.newdata;

import com.calbevik.common.net.ResultBase;

public class NewAdModel extends ResultBase<NewAdData> {
}
