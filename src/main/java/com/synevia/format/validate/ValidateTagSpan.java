package com.synevia.format.validate;

import com.synevia.format.base.XHBaseTagHandler;

import org.jsoup.nodes.Node;

/**
 * A span may carry a style, but never a text-align in it.
 */
public class ValidateTagSpan extends XHBaseTagHandler {

  public ValidateTagSpan() {
    super("span");
  }

  @Override
  public void validate(Node node) {
    if (node == null) {
      return;
    }
    verifySpanStyleTextAlign(node.attr("style"));
  }
}
