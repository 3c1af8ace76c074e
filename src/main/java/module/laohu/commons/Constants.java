/*
 * Prints a fixed greeting to standard output when run as a program.
 */
package module.laohu.commons;

public class Constants {

	public static void main(String[] args) {
		System.out.println("Hello World!");
	}

}
