/*
 * Indexes the rows from BaseConfigs by their first cell so that name, price and billing point can
 * be looked up by product id, and maps numeric ad slot strings to ad key names. A Config must be
 * constructed before any id lookup, since the constructor fills the shared map.
 */
package com.pridano.game;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Config {

    private List<Object[]> list = null;
    /**
     * Static, so each new Config replaces the map seen by every instance.
     */
    private static Map<String, Object[]> map = null;
    private static Map<String, String> admap = null;

    public Config(Context context) {
        list = BaseConfigs.getPID(context);
        map = new HashMap<String, Object[]>();
        // With no rows the map stays empty rather than null.
        if (list == null)
            return;
        for (int i = 0; i < list.size(); i++) {
            Object[] row = list.get(i);
            // A later row with the same id overwrites an earlier one.
            map.put((String) row[BaseConfigs.ID_S], row);
        }
    }

    /**
     * 获取Leyo的计费点
     */
    public String getLeyoID(String pid) {
        // The pid must be one of the ids in the table.
        return (String) map.get(pid)[BaseConfigs.LEYO_S];
    }

    public String getPriceByID(String pid) {
        return (String) map.get(pid)[BaseConfigs.PRICE_S];
    }

    public String getNameByID(String pid) {
        return (String) map.get(pid)[BaseConfigs.NAME_S];
    }

    public String getAdKey(String key){
        // Built on first call and shared statically; keys "4" and "8" both give MIXED_AD_2, and
        // any other key returns null.
        if(admap == null) {
            admap = new HashMap<String, String>();
            admap.put("1","SPLASH_AD");
            admap.put("2","INTER_AD_1");
            admap.put("3","MIXED_AD_1");
            admap.put("4","MIXED_AD_2");
            admap.put("5","MIXED_AD_3");
            admap.put("6","MIXED_AD_4");
            admap.put("7","MIXED_AD_5");
            admap.put("8","MIXED_AD_2");
        }
        return admap.get(key);
    }
}
