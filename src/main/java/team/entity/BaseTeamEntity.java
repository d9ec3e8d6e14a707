package team.entity;

import java.util.List;

/** The members of one tid (num of them) and everyone below it (totalNum). */
public class BaseTeamEntity {
    private List<TeamEntity> result;
    private int num;
    private int totalNum;

    public List<TeamEntity> getResult() {
        return result;
    }

    public int getNum() {
        return num;
    }

    public int getTotalNum() {
        return totalNum;
    }
}
