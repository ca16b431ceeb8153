/*
 * Specializes ResultBase with a List of LowIncomeData as its type argument.
 */
package com.calbevik.common.model.lowincome;

import com.calbevik.common.net.ResultBase;

import java.util.List;

public class LowIncomeModel extends ResultBase<List<LowIncomeData>> {

}
