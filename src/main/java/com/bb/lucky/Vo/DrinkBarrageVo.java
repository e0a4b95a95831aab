/*
 * Result type of /drink/barrage, a bare list of message strings.
 */
package com.bb.lucky.Vo;

import java.util.List;

/**
 * Barrage messages of the drink page.
 */
public class DrinkBarrageVo {

    public List<String> list;
}
