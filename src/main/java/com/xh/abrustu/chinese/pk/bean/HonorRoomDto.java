package com.xh.abrustu.chinese.pk.bean;

import java.util.List;

/**
 * The honours of one subject in a season: its battle badges (by wins) and its dan level badges.
 */
public class HonorRoomDto {
    private Integer subjectId;
    private List<SubjectPkHonorDto> subjectPkHonorDtoList;
    private List<SubjectPkHonorDto> danImgDtoList;

    public Integer getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public List<SubjectPkHonorDto> getSubjectPkHonorDtoList() {
        return subjectPkHonorDtoList;
    }

    public void setSubjectPkHonorDtoList(List<SubjectPkHonorDto> subjectPkHonorDtoList) {
        this.subjectPkHonorDtoList = subjectPkHonorDtoList;
    }

    public List<SubjectPkHonorDto> getDanImgDtoList() {
        return danImgDtoList;
    }

    public void setDanImgDtoList(List<SubjectPkHonorDto> danImgDtoList) {
        this.danImgDtoList = danImgDtoList;
    }
}
