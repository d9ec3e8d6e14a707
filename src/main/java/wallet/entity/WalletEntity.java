/*
 * Holds three double amounts (total bonus, wallet and bonus) with getters and setters.
 * BonusFragment reads the bonus and total bonus from a successful balance request.
 */
package wallet.entity;

public class WalletEntity {
    private double totalBonus;
    private double wallet;
    private double bonus;

    public double getTotalBonus() {
        return totalBonus;
    }

    public void setTotalBonus(double totalBonus) {
        this.totalBonus = totalBonus;
    }

    public double getWallet() {
        return wallet;
    }

    public void setWallet(double wallet) {
        this.wallet = wallet;
    }

    public double getBonus() {
        return bonus;
    }

    public void setBonus(double bonus) {
        this.bonus = bonus;
    }
}
