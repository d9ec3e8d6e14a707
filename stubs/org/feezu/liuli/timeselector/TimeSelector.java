// Stand-in for the TimeSelector library (org.feezu.liuli.timeselector), which is not served here:
// only the callback that MyTimeSelector hands its result to (README.md).
package org.feezu.liuli.timeselector;

public class TimeSelector {

    public interface ResultHandler {
        void handle(String time);
    }
}
