// Stand-in for RCTAPI's TrainerBag, for building and running the mod here.
package com.gitlab.srcmc.rctapi.api.trainer;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrainerBag {
    private final Map<String, Integer> items = new LinkedHashMap<>();

    public void add(String itemId, int quantity) { items.merge(itemId, quantity, Integer::sum); }
}
