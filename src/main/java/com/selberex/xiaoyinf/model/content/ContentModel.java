/*
 * Response type whose ResultBase payload is a list of ContentData.
 */
package com.selberex.xiaoyinf.model.content;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class ContentModel extends ResultBase<List<ContentData>> {
}
