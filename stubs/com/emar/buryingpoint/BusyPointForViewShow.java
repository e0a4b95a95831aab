package com.emar.buryingpoint;

/** Analytics SDK stand-in: a view-show event's fields. */
public class BusyPointForViewShow {
    private String viewName, pageName, itemName;
    private Class<?> parentPageClazz;

    public static BusyPointForViewShow createBusyPointForClickVo() {
        return new BusyPointForViewShow();
    }

    public void setViewName(String viewName) { this.viewName = viewName; }

    public void setPageName(String pageName) { this.pageName = pageName; }

    public void setItemName(String itemName) { this.itemName = itemName; }

    public void setParentPageClazz(Class<?> parentPageClazz) { this.parentPageClazz = parentPageClazz; }

    @Override
    public String toString() {
        return "show view=" + viewName + " page=" + pageName + " itemName=" + itemName
                + " parent=" + (parentPageClazz == null ? null : parentPageClazz.getSimpleName());
    }
}
