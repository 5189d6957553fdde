package dzy.sylatec.view;

/**
 * 问答详情
 */
public class QuestionDetail {

}
