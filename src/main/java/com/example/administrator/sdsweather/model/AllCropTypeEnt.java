/*
 * Maps the crop-category answer, whose o is one object holding two separate lists, categories with
 * name and code and products with name, code and category string; nothing here joins the lists, so
 * matching a product to its category is left to the reader of these strings.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The crop categories and products of the market price query. */
public class AllCropTypeEnt {

    private int e;
    /**
     * o, the lists inside it and every string stay null when the answer lacks them, so each level
     * needs a null check before use.
     */
    private OBean o;

    public int getE() {
        return e;
    }

    public OBean getO() {
        return o;
    }

    public static class OBean {
        private List<TypeBean> type;
        private List<ProductBean> product;

        public List<TypeBean> getType() {
            return type;
        }

        public List<ProductBean> getProduct() {
            return product;
        }
    }

    public static class TypeBean {
        private String typeName;
        private String typeCode;

        public String getTypeName() {
            return typeName;
        }

        public String getTypeCode() {
            return typeCode;
        }
    }

    public static class ProductBean {
        private String farmProduceName;
        private String farmProduceCode;
        private String farmProduceType;

        public String getFarmProduceName() {
            return farmProduceName;
        }

        public String getFarmProduceCode() {
            return farmProduceCode;
        }

        public String getFarmProduceType() {
            return farmProduceType;
        }
    }
}
