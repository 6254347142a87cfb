/*
 * Checks a question before use. The constructor rejects a null question, entity or content and an
 * empty stem. validate() then checks the answer list and afterwards walks the stem HTML with a
 * node filter. The answer list must be non-empty. Each answer needs non-empty content, plus a
 * positive score when the question uses score style, and its HTML is walked with a new
 * XHBaseNodeVisitor. Failures surface as exceptions from jsoup's Validate or as
 * IllegalArgumentException. setNodeVisitor must be called before validate() to replace the default
 * stem filter.
 */
package com.synevia.format.base;

import com.synevia.format.IQTQuestion;
import com.synevia.format.IQTQuestionAnswer;
import com.synevia.format.IQTQuestionContent;
import com.synevia.format.IQTQuestionEntity;
import com.synevia.format.QTQuestionCons;
import com.synevia.format.impl.QTQuestionFormatUtils;

import java.lang.reflect.Field;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.NodeFilter;

public abstract class XHQuestionValidateBase<Q extends IQTQuestion> {

  /**
   * Reads each declared field as a static int via getInt(null). A field that can't be read this
   * way is logged and its slot stays 0; a null class gives null.
   */
  public static int[] initStaticFields(Class<?> clz) {
    int[] result = null;
    if (clz != null) {
      Field[] fields = clz.getDeclaredFields();
      if (fields != null) {
        result = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
          try {
            result[i] = fields[i].getInt(null);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
    return result;
  }

  public final int QUESTION_TYPE;
  protected Q mQuestion;
  private static int[] sInputTypes = initStaticFields(QTQuestionCons.InputType.class);

  protected XHQuestionValidateBase(int questionType, Q question) {
    QUESTION_TYPE = questionType;
    // Checks run in nesting order so each step can dereference the previous result.
    Validate.notNull(question, "question不能为NULL!!!");
    IQTQuestionEntity entity = question.getQTQuestionEntity();
    Validate.notNull(entity, "题干内容字段,mQTQuestionEntity不能为NULL!!!");
    IQTQuestionContent qtQuestionContent = entity.getQuestionContent();
    Validate.notNull(qtQuestionContent, "题目内容字段封装有误,questionContent不能为NULL!!!");
    Validate.notEmpty(qtQuestionContent.getStemContent(), "题干内容字段封装有误,stemContent不能为NULL!!!");
    this.mQuestion = question;
  }

  private NodeFilter mBaseNodeVisitor;

  /**
   * Returns this for chaining; passing null makes validateStemContent fall back to the default
   * visitor.
   */
  public XHQuestionValidateBase setNodeVisitor(NodeFilter visitor) {
    this.mBaseNodeVisitor = visitor;
    return this;
  }

  public void validate() {
    // Answers are checked first, so a bad answer list throws before the stem is parsed.
    verifyAnswerFileList();
    validateStemContent();
  }

  protected String getStemContent() {
    return mQuestion.getQTQuestionEntity().getQuestionContent().getStemContent();
  }

  protected List<? extends IQTQuestionAnswer> getAnswerFileList() {
    return mQuestion.getQTQuestionEntity().getQuestionContent().getAnswerFileList();
  }

  protected void validateStemContent() {
    // The default visitor is created once and kept, so its handler cache is reused on later calls.
    if (mBaseNodeVisitor == null) {
      mBaseNodeVisitor = new XHBaseNodeVisitor();
    }
    initBodyElement(getStemContent()).filter(mBaseNodeVisitor);
  }

  private static Element initBodyElement(String html) {
    // parseBodyFragment wraps the fragment in a full document. The filter starts at body, whose
    // name matches no handler.
    Document doc = Jsoup.parseBodyFragment(html);
    Document.OutputSettings outputSettings = doc.outputSettings();
    outputSettings.prettyPrint(false);
    return doc.body();
  }

  private void verifyAnswerFileList() {
    List<? extends IQTQuestionAnswer> answerFileList = getAnswerFileList();
    if (QTQuestionFormatUtils.isListEmpty(answerFileList)) {
      throw new IllegalArgumentException("正确答案列表字段封装有误,answerFileList不能为空!!!");
    }
    for (IQTQuestionAnswer questionAnswer : answerFileList) {
      // With score style on, a score of 0 throws; with it off, scores are not checked.
      if (mQuestion.isScoreStyle() && questionAnswer.getScore() <= 0) {
        throw new IllegalArgumentException("打分样式下,正确答案中标准分数封装有误;分数必须大于0!!!");
      }
      verifyQuestionAnswer(questionAnswer);
    }
  }

  protected void verifyQuestionAnswer(IQTQuestionAnswer questionAnswer) {
    String answerContent = questionAnswer.getAnswerContent();
    Validate.notEmpty(answerContent, "正确答案内容字段封装有误,answerContent不能为空!!!");
    // Each answer gets its own visitor, so no handlers are shared with the stem's visitor or with
    // other answers.
    initBodyElement(answerContent).filter(new XHBaseNodeVisitor());
  }
}
