/*
 * One team member record holding id, headImg, nickName, tuijian, status and phone, read through
 * getters. There are no setters or constructor arguments.
 */
package team.entity;

public class TeamEntity {
    private int id;
    private String headImg;
    private String nickName;
    private int tuijian;
    private int status;
    private String phone;

    public int getId() {
        return id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public int getTuijian() {
        return tuijian;
    }

    public int getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }
}
