/*
 * Groups one exam's per-question records and its answer-sheet images under the exam id. Each
 * question row is a plain bean whose only derived value is isNeedCapture, which reduces the
 * integer needCapture code to a yes or no. ImageDto is also an Android Parcelable, and its
 * writeToParcel and Parcel constructor must write and read the same fields in the same order,
 * imageUrl then page, for an image to survive being passed between components.
 */
package com.xh.abrustu.networkapi.entity;

import java.util.List;

/**
 * Questions of an exam with the student's answers and images.
 */
public class ExamQuestionInfoEntity {
    private String examId;
    /**
     * Both lists are stored by reference and are null until set, so code that iterates them must
     * handle null.
     */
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
        /**
         * position, right and the counts are primitive ints and read 0 when never set.
         */
        private int position;
        private int right;
        /**
         * maxScore and score are doubles, so a fractional score such as 2.5 out of 5.0 keeps its
         * fraction.
         */
        private double maxScore;
        private double score;
        private int rightCount;
        private int studentCount;
        private int excellentAnswerCount;
        /** 1 or 4: the question is to be captured; 2: captured already; else no capture. */
        private int needCapture;
        private boolean assignStatus;
        private boolean existLectrue;
        private boolean existTeacherNote;
        /** The names of the student's note files of the question. */
        private List<String> noteContent;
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

        /**
         * True only for codes 1 and 4. Code 2 and every other value give false: needCapture 2 and
         * needCapture 0 both read false here, so use getNeedCapture when those two must be told
         * apart.
         */
        public boolean isNeedCapture() {
            return needCapture == 1 || needCapture == 4;
        }

        /**
         * The raw code, needed whenever the captured case 2 must be separated from other values
         * that isNeedCapture also reports as false.
         */
        public int getNeedCapture() {
            return needCapture;
        }

        public void setNeedCapture(int needCapture) {
            this.needCapture = needCapture;
        }

        /**
         * isAssignStatus and getAssignStatus return the same field; the other boolean flags below
         * also have such a paired is- and get- getter.
         */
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

        /**
         * Returned by reference and null until set.
         */
        public List<String> getNoteContent() {
            return noteContent;
        }

        public void setNoteContent(List<String> noteContent) {
            this.noteContent = noteContent;
        }

        public List<String> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<String> answerList) {
            this.answerList = answerList;
        }

        /**
         * answerList and answerUrlList are separate lists; nothing here keeps them the same length
         * or pairs their entries.
         */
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
    public static class ImageDto implements android.os.Parcelable {
        private String imageUrl;
        private int page;

        /**
         * No-argument constructor for building an image field by field with the setters.
         */
        public ImageDto() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote: the string first, then the int.
         * Reordering either side would misread both values.
         */
        protected ImageDto(android.os.Parcel in) {
            imageUrl = in.readString();
            page = in.readInt();
        }

        /** Passed to the answer-sheet viewer in an intent's "images" list. */
        public static final Creator<ImageDto> CREATOR = new Creator<ImageDto>() {
            // Android looks up the CREATOR field by name to rebuild ImageDto objects from a
            // Parcel, so it must stay public, static and named CREATOR.
            @Override
            public ImageDto createFromParcel(android.os.Parcel in) {
                return new ImageDto(in);
            }

            @Override
            public ImageDto[] newArray(int size) {
                return new ImageDto[size];
            }
        };

        /**
         * 0 declares that the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here sets the read order in the Parcel constructor, so any new field
         * must go in at the same position on both sides.
         */
        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            dest.writeString(imageUrl);
            dest.writeInt(page);
        }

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
