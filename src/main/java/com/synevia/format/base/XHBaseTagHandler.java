/*
 * Base for per-tag checks called by the node visitor. Each subclass fixes its tag name through the
 * constructor, and validate is a no-op unless overridden. Two static checks throw
 * IllegalArgumentException: one when a non-empty span style contains "text-align", the other when
 * translate content is empty or lacks the "$$" separator.
 */
package com.synevia.format.base;

import com.synevia.format.impl.QTQuestionFormatUtils;

import org.jsoup.nodes.Node;
import org.jsoup.select.NodeFilter;

public abstract class XHBaseTagHandler {

  private final String TAG_NAME;

  protected XHBaseTagHandler(String tagName) {
    TAG_NAME = tagName;
  }

  public String tagName() {
    return TAG_NAME;
  }

  public NodeFilter.FilterResult getFilterResult() {
    return NodeFilter.FilterResult.CONTINUE;
  }

  /**
   * Returns content[from, end). Any exception from subSequence, such as an out-of-range index, is
   * printed and an empty string is returned instead.
   */
  protected CharSequence getContent(CharSequence content, int from, int end) {
    try {
      return content.subSequence(from, end);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return "";
  }

  public void validate(Node node) {
  }

  public static void verifySpanStyleTextAlign(String style) {
    if (!QTQuestionFormatUtils.isStrEmpty(style) && style.contains("text-align")) {
      throw new IllegalArgumentException("在span标签style中,不能包含text-align属性 !!!");
    }
  }

  /**
   * For example, "a$$b" passes, while "ab" or empty content throws.
   */
  public static void verifyTranslateContent(String content) {
    if (QTQuestionFormatUtils.isStrEmpty(content) || !content.contains("$$")) {
      throw new IllegalArgumentException("点译题目标签内容封装有误!!! <translate>标签内缺少$$分隔符!!!");
    }
  }
}
