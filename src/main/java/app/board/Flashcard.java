/*
 * Pairs a question with an answer; both getters replace each pair of spaces with one space before
 * returning.
 */
package app.board;

public class Flashcard {
	String question;
	String answer;

	public Flashcard(String question, String answer) {
		this.question = question;
		this.answer = answer;
	}

	public String getAnswer() {
		return answer.replace("  ", " ");
	}

	public String getQuestion() {
		return question.replace("  ", " ");
	}
}
