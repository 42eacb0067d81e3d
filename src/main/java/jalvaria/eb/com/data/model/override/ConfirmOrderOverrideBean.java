package jalvaria.eb.com.data.model.override;

import java.io.Serializable;

/**
 * A goods row of the order being confirmed. The goods screens build the list and hand it to
 * the confirm screen as a Serializable Bundle extra.
 */
public class ConfirmOrderOverrideBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String goodId;
    private String goodName;
    private String goodDes;
    private String goodPrice;
    /**
     * Full address of the picture.
     */
    private String goodImg;
    private int goodNum;
    private int goodStock;
    /**
     * 0 or 2 when it cannot be bought (2: taken off sale).
     */
    private int goodState;
    /**
     * 0 when the goods takes no part in discounts.
     */
    private int goodActivityed;
    /**
     * Grams.
     */
    private double goodWeight;
    /**
     * Group-buy price and the quantity bought at it; rs_num null or "0" when not in a group buy.
     */
    private String g_price;
    private String rs_num;
    /**
     * 0 for a row not in a group buy; 1 for the group-buy part (isSplit 1 when the row was
     * split); 2 for the quantity above rs_num, priced at goodPrice, with splitNum the stock
     * left for it.
     */
    private int itemType;
    private int isSplit;
    private int splitNum;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodDes() {
        return goodDes;
    }

    public void setGoodDes(String goodDes) {
        this.goodDes = goodDes;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    public String getGoodImg() {
        return goodImg;
    }

    public void setGoodImg(String goodImg) {
        this.goodImg = goodImg;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getGoodStock() {
        return goodStock;
    }

    public void setGoodStock(int goodStock) {
        this.goodStock = goodStock;
    }

    public int getGoodState() {
        return goodState;
    }

    public void setGoodState(int goodState) {
        this.goodState = goodState;
    }

    public int getGoodActivityed() {
        return goodActivityed;
    }

    public void setGoodActivityed(int goodActivityed) {
        this.goodActivityed = goodActivityed;
    }

    public double getGoodWeight() {
        return goodWeight;
    }

    public void setGoodWeight(double goodWeight) {
        this.goodWeight = goodWeight;
    }

    public String getG_price() {
        return g_price;
    }

    public void setG_price(String g_price) {
        this.g_price = g_price;
    }

    public String getRs_num() {
        return rs_num;
    }

    public void setRs_num(String rs_num) {
        this.rs_num = rs_num;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIsSplit() {
        return isSplit;
    }

    public void setIsSplit(int isSplit) {
        this.isSplit = isSplit;
    }

    public int getSplitNum() {
        return splitNum;
    }

    public void setSplitNum(int splitNum) {
        this.splitNum = splitNum;
    }
}
