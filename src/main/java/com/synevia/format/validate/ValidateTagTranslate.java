package com.synevia.format.validate;

import com.synevia.format.base.XHBaseTagHandler;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * A translate tag holds the word and its translation separated by "$$".
 */
public class ValidateTagTranslate extends XHBaseTagHandler {

  public ValidateTagTranslate() {
    super("translate");
  }

  @Override
  public void validate(Node node) {
    if (node == null) {
      return;
    }
    String content = node instanceof Element ? ((Element) node).text() : node.outerHtml();
    verifyTranslateContent(content);
  }
}
