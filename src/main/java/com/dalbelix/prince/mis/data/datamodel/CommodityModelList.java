/*
 * A plain ArrayList of CommodityModel items with no added behaviour.
 */
package com.dalbelix.prince.mis.data.datamodel;

import java.util.ArrayList;

public class CommodityModelList extends ArrayList<CommodityModel> {
}
