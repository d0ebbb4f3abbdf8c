/*
 * Declares one callback that hands an implementer a single DailytResultModel result.
 */
package com.dalbelix.prince.mis.Interface;

import com.dalbelix.prince.mis.data.datamodel.DailytResultModel;

public interface IDaylyFragment {
    void setData(DailytResultModel daylyResult);
}
