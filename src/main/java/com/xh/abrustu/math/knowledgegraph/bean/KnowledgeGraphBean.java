/*
 * A plain holder for a knowledge-graph change response and its nested body, with no logic. Each
 * field keeps what was set; the message, the body and the change list stay null when never set.
 */
package com.xh.abrustu.math.knowledgegraph.bean;

import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

/**
 * 知识图谱增量数据的响应：code 为 0 且有 responseBody 时，responseBody.changes 是自 version 之后变更的节点
 * （带学生掌握度），由调用方写入本地库后重新组装树。
 */
public class KnowledgeGraphBean {

    /**
     * 装箱类型：解析不到时为 null，调用方判空后再比较
     */
    private Integer code;
    private String message;
    /**
     * This body is null when never set, so check it before reading changes or version.
     */
    private ResponseBodyBean responseBody;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResponseBodyBean getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(ResponseBodyBean responseBody) {
        this.responseBody = responseBody;
    }

    public static class ResponseBodyBean {

        /**
         * 教材版本
         */
        private int bookVersion;
        /**
         * 变更的节点
         */
        private List<KnowledgeGraphNodeBeanN> changes;
        /**
         * 本次数据的版本号，下次请求时带上以只取增量
         */
        private long version;

        public int getBookVersion() {
            return bookVersion;
        }

        public void setBookVersion(int bookVersion) {
            this.bookVersion = bookVersion;
        }

        /**
         * Returns the held list as it is, which is null rather than empty if none was set.
         */
        public List<KnowledgeGraphNodeBeanN> getChanges() {
            return changes;
        }

        public void setChanges(List<KnowledgeGraphNodeBeanN> changes) {
            this.changes = changes;
        }

        /**
         * Holds a primitive long, so it reads 0 when never set.
         */
        public long getVersion() {
            return version;
        }

        public void setVersion(long version) {
            this.version = version;
        }
    }
}
