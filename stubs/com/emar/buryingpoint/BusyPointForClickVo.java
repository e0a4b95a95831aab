package com.emar.buryingpoint;

/** Analytics SDK stand-in: a click event's fields. */
public class BusyPointForClickVo {
    private String referer, source, buttonType, itemId, itemName;
    private Class<?> pageClazz;

    public static BusyPointForClickVo createBusyPointForClickVo() {
        return new BusyPointForClickVo();
    }

    public void setReferer(String referer) { this.referer = referer; }

    public void setSource(String source) { this.source = source; }

    public void setButtonType(String buttonType) { this.buttonType = buttonType; }

    public void setItemId(String itemId) { this.itemId = itemId; }

    public void setItemName(String itemName) { this.itemName = itemName; }

    public void setPageClazz(Class<?> pageClazz) { this.pageClazz = pageClazz; }

    @Override
    public String toString() {
        return "click referer=" + referer + " source=" + source + " button=" + buttonType + " itemId=" + itemId
                + " itemName=" + itemName + " page=" + (pageClazz == null ? null : pageClazz.getSimpleName());
    }
}
