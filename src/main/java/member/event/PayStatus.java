package member.event;

/** A payment's outcome on EventBus: 200 is paid, anything else is not. */
public class PayStatus {
    private int status;

    public PayStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
