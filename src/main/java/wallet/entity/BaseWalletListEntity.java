package wallet.entity;

import java.util.List;

/** One page of records and the number of pages. */
public class BaseWalletListEntity {
    private List<Wallet> data;
    private int totalPage;

    public List<Wallet> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
