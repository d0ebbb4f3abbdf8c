/*
 * Declares one callback that hands an implementer a list of DaySalesModel records.
 */
package com.dalbelix.prince.mis.Interface;

import com.dalbelix.prince.mis.data.datamodel.DaySalesModel;

import java.util.List;

public interface IDaySalesFragment {
    void setData(List<DaySalesModel> daySalesModelList);
}
