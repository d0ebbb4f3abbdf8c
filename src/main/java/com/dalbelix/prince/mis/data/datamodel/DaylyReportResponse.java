/*
 * Bundles one day's report as a list of DaySalesModel rows, a list of DailySettlementModel entries
 * and one DailytResultModel of totals. The lists are stored and returned by reference, so a change
 * made through a getter's result shows up in this object too. With the no-argument constructor,
 * all three fields start null.
 */
package com.dalbelix.prince.mis.data.datamodel;

import java.util.List;

public class DaylyReportResponse {

    List<DaySalesModel> daysalesList;
    /**
     * Although the name is singular, this field holds a List of settlement entries.
     */
    List<DailySettlementModel> dailySettlementModel;
    DailytResultModel dailytResultModel;


    public DaylyReportResponse() {
    }

    public DaylyReportResponse(List<DaySalesModel> daysalesList, List<DailySettlementModel> dailySettlementModel, DailytResultModel dailytResultModel) {
        this.daysalesList = daysalesList;
        this.dailySettlementModel = dailySettlementModel;
        this.dailytResultModel = dailytResultModel;
    }

    public List<DaySalesModel> getDaysalesList() {
        return daysalesList;
    }

    public void setDaysalesList(List<DaySalesModel> daysalesList) {
        this.daysalesList = daysalesList;
    }

    public List<DailySettlementModel> getDailySettlementModel() {
        return dailySettlementModel;
    }

    public void setDailySettlementModel(List<DailySettlementModel> dailySettlementModel) {
        this.dailySettlementModel = dailySettlementModel;
    }

    public DailytResultModel getDailytResultModel() {
        return dailytResultModel;
    }

    public void setDailytResultModel(DailytResultModel dailytResultModel) {
        this.dailytResultModel = dailytResultModel;
    }
}
