/*
 * Walks a parsed HTML tree and runs a tag handler's validate on each node named "span" or
 * "translate" (any case); all other nodes pass unchecked. Handlers are created lazily the first
 * time a tag is seen. They are then cached by tag name, so one instance serves the rest of the
 * walk. The walk always descends into children, and tail does nothing.
 */
package com.synevia.format.base;

import com.synevia.format.validate.ValidateTagSpan;
import com.synevia.format.validate.ValidateTagTranslate;

import java.util.HashMap;

import org.jsoup.nodes.Node;
import org.jsoup.select.NodeFilter;

public class XHBaseNodeVisitor implements NodeFilter {
  /**
   * Cache of handlers keyed by each handler's own tagName(), filled only through putTagHandler.
   */
  private HashMap<String, XHBaseTagHandler> mTagHandlers = new HashMap<>();

  /**
   * Returns the cached handler or builds one for span or translate. Any other name yields null,
   * and nothing is cached for it, so the name is checked again on every visit.
   */
  protected XHBaseTagHandler initHandler(String tagName) {
    XHBaseTagHandler tagHandler = mTagHandlers.get(tagName);
    if (tagHandler == null) {
      if (tagName.equalsIgnoreCase("span")) {
        tagHandler = new ValidateTagSpan();
      } else if (tagName.equalsIgnoreCase("translate")) {
        tagHandler = new ValidateTagTranslate();
      }
      if (tagHandler != null) {
        putTagHandler(tagHandler);
      }
    }
    return tagHandler;
  }

  protected void putTagHandler(XHBaseTagHandler handler) {
    mTagHandlers.put(handler.tagName(), handler);
  }

  /**
   * Casts to whatever handler type the caller expects; gives null when nothing is registered under
   * that name.
   */
  protected <T extends XHBaseTagHandler> T getHandler(String htmlTag) {
    return (T) mTagHandlers.get(htmlTag);
  }

  @Override
  public FilterResult head(Node node, int depth) {
    // Text and comment nodes have names such as "#text", which match no handler and are skipped.
    XHBaseTagHandler tagHandler = initHandler(node.nodeName());
    if (tagHandler != null) {
      tagHandler.validate(node);
    }
    return FilterResult.CONTINUE;
  }

  @Override
  public FilterResult tail(Node node, int depth) {
    return FilterResult.CONTINUE;
  }
}
