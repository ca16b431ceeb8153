/*
 * Response type whose ResultBase payload is a list of SearchData.
 */
package com.selberex.xiaoyinf.model.search;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class SearchModel extends ResultBase<List<SearchData>> {
}
