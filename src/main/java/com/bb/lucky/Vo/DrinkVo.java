/*
 * Result of /drink/all and /drink/byKeys. The nested Drink is also returned on its own by
 * /drink/get and /drink/byCode.
 */
package com.bb.lucky.Vo;

import java.util.List;

/**
 * A set of drinks (all, or by keys); Drink is one drink.
 */
public class DrinkVo {

    public int total;
    public List<Drink> list;

    public static class Drink {
        public int id;
        public String name;
        public String key;
        public String code;
        public int cost;
    }
}
