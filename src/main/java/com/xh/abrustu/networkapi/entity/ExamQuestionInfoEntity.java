package com.xh.abrustu.networkapi.entity;

import java.util.List;

/**
 * Questions of an exam with the student's answers and images.
 */
public class ExamQuestionInfoEntity {
    private String examId;
    private List<QuestionInfoDto> questionInfoDtoList;
    private List<ImageDto> imageDtoList;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public List<QuestionInfoDto> getQuestionInfoDtoList() {
        return questionInfoDtoList;
    }

    public void setQuestionInfoDtoList(List<QuestionInfoDto> questionInfoDtoList) {
        this.questionInfoDtoList = questionInfoDtoList;
    }

    public List<ImageDto> getImageDtoList() {
        return imageDtoList;
    }

    public void setImageDtoList(List<ImageDto> imageDtoList) {
        this.imageDtoList = imageDtoList;
    }

    /**
     * One question of the exam.
     */
    public static class QuestionInfoDto {
        private String questionId;
        private int position;
        private int right;
        private double maxScore;
        private double score;
        private int rightCount;
        private int studentCount;
        private int excellentAnswerCount;
        private boolean needCapture;
        private boolean assignStatus;
        private boolean existLectrue;
        private boolean existTeacherNote;
        private String noteContent;
        private List<String> answerList;
        private List<String> answerUrlList;

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public double getMaxScore() {
            return maxScore;
        }

        public void setMaxScore(double maxScore) {
            this.maxScore = maxScore;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public int getRightCount() {
            return rightCount;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public int getExcellentAnswerCount() {
            return excellentAnswerCount;
        }

        public void setExcellentAnswerCount(int excellentAnswerCount) {
            this.excellentAnswerCount = excellentAnswerCount;
        }

        public boolean isNeedCapture() {
            return needCapture;
        }

        public boolean getNeedCapture() {
            return needCapture;
        }

        public void setNeedCapture(boolean needCapture) {
            this.needCapture = needCapture;
        }

        public boolean isAssignStatus() {
            return assignStatus;
        }

        public boolean getAssignStatus() {
            return assignStatus;
        }

        public void setAssignStatus(boolean assignStatus) {
            this.assignStatus = assignStatus;
        }

        public boolean isExistLectrue() {
            return existLectrue;
        }

        public boolean getExistLectrue() {
            return existLectrue;
        }

        public void setExistLectrue(boolean existLectrue) {
            this.existLectrue = existLectrue;
        }

        public boolean isExistTeacherNote() {
            return existTeacherNote;
        }

        public boolean getExistTeacherNote() {
            return existTeacherNote;
        }

        public void setExistTeacherNote(boolean existTeacherNote) {
            this.existTeacherNote = existTeacherNote;
        }

        public String getNoteContent() {
            return noteContent;
        }

        public void setNoteContent(String noteContent) {
            this.noteContent = noteContent;
        }

        public List<String> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<String> answerList) {
            this.answerList = answerList;
        }

        public List<String> getAnswerUrlList() {
            return answerUrlList;
        }

        public void setAnswerUrlList(List<String> answerUrlList) {
            this.answerUrlList = answerUrlList;
        }
    }

    /**
     * An image of the answer sheet.
     */
    public static class ImageDto {
        private String imageUrl;
        private int page;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }
}
