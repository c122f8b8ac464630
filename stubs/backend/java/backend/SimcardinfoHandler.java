/*
 * Test/start-time replacement for the shop's backend server (the real one cannot be had).
 * Group "simcardinfo": SIM-card facts of goods.
 */
package backend;

import com.google.gson.JsonObject;

final class SimcardinfoHandler implements GroupHandler {

	private final Data data;

	SimcardinfoHandler(Data data) {
		this.data = data;
	}

	@Override
	public JsonObject answer(String method, Call call) {
		switch (method) {
		case "simcardinfo.isElectronicPrepaidCard":
			return Orders.electronicPrepaidCard(data, call);
		case "simcardinfo.getDeplement":
		case "simcardinfo.getPhonePackageList":
		case "simcardinfo.getInfo":
		case "simcardinfo.getMobileList":
		case "simcardinfo.getSections":
		case "simcardinfo.getPayTypes":
			return Simcards.answer(data, method, call);
		default:
			return Campaign.answer(data, method, call);
		}
	}
}
