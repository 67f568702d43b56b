/*
 * Holds one account record as three strings: id, password and note. They stay null after the
 * no-argument constructor until the setters run, and toString prints all three.
 */
package mydata.data;

public class Data {

	private String id;
	private String pass;
	private String note;

	public Data() {
	}

	public Data(String id, String pass, String note) {
		this.id = id;
		this.pass = pass;
		this.note = note;
	}

	@Override
	public String toString() {
		return "Data [id=" + id + ", pass=" + pass + ", note=" + note + "]";
	}

	public String getId() {
		return id;
	}

	public String getPass() {
		return pass;
	}

	public String getNote() {
		return note;
	}

	// metodi setter
	public void setId(String id) {
		this.id = id;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
