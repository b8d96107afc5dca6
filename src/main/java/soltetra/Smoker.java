/*
 * Base thread for the smokers; smoke pauses the current thread for 500 ms.
 */
package soltetra;

class Smoker extends Thread {
	
	void smoke() throws InterruptedException {
		sleep(500);
	}
}
