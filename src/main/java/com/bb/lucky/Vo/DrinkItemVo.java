/*
 * Shared result type of the /drink/page and /drink/range requests.
 */
package com.bb.lucky.Vo;

import java.util.List;

/**
 * A page of drinks, or the drinks of a minimum cost.
 */
public class DrinkItemVo {

    public int page;
    public int total;
    public List<DrinkVo.Drink> list;
}
