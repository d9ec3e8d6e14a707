/*
 * One record of a wallet list page with title, createDate, method, type and coinNo. There are no
 * setters, so the values arrive as parsed.
 */
package wallet.entity;

/** One bonus or wallet record; type 2 is a deduction. */
public class Wallet {
    private String title;
    private String createDate;
    private int method;
    private int type;
    private String coinNo;

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getMethod() {
        return method;
    }

    public int getType() {
        return type;
    }

    public String getCoinNo() {
        return coinNo;
    }
}
