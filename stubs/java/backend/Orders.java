// Part of the travel backend replacement (see BackendServer): the order forms (insurance, declarations,
// delivery fee, coupons, pay password, seat-hold risk check and voice code) and the order submits,
// which check the cabin and seats, price the order from the fares, passengers, insurance, delivery and
// coupons sent, sell the seats and store the order unpaid; and the paged order list.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import static backend.BackendServer.failure;
import static backend.BackendServer.list;
import static backend.BackendServer.of;
import static backend.BackendServer.ok;

final class Orders {
    private final DataSet data;
    private final Store store;
    private final DomesticFlights domestic;
    private final IntlFlights intl;
    private final SecureRandom random = new SecureRandom();

    Orders(DataSet data, Store store, DomesticFlights domestic, IntlFlights intl) {
        this.data = data;
        this.store = store;
        this.domestic = domestic;
        this.intl = intl;
    }

    /** getInsurance: the products of the asked type ("1" domestic, "0" international). */
    JSONObject insurance(JSONObject body) {
        JSONArray result = new JSONArray();
        for (int i = 0; i < data.insurance.size(); i++) {
            JSONObject product = data.insurance.getJSONObject(i);
            if (product.getString("type").equals(body.getString("type"))) {
                JSONObject item = BackendServer.copy(product);
                item.remove("type");
                result.add(item);
            }
        }
        return ok(result);
    }

    /** getAirDeclaration: the declarations of the airlines in airCodeStr, then the general ones. */
    JSONObject declarations(JSONObject body) {
        Set<String> codes = new LinkedHashSet<>();
        String airCodes = body.getString("airCodeStr");
        if (airCodes != null) {
            for (String code : airCodes.split(",")) {
                if (data.declarations.containsKey(code.trim())) {
                    codes.add(code.trim());
                }
            }
        }
        codes.add("*");
        JSONArray result = new JSONArray();
        for (String code : codes) {
            result.addAll(data.declarations.getJSONArray(code));
        }
        return ok(of("airDeclarations", result));
    }

    int deliveryFee(String sourceId) {
        JSONObject vendor = data.vendor(sourceId);
        return vendor == null ? 0 : vendor.getIntValue("deliveryFee");
    }

    /** deliveryFeeQuery: the vendor's fee for mailing the itinerary. */
    JSONObject deliveryFee(JSONObject body) {
        return ok(of("deliveryFee", deliveryFee(body.getString("sourceId"))));
    }

    private boolean usable(JSONObject coupon) {
        LocalDate today = LocalDate.now();
        return !store.usedCoupons.contains(coupon.getString("id"))
                && !today.isBefore(LocalDate.parse(coupon.getString("fromTime")))
                && !today.isAfter(LocalDate.parse(coupon.getString("endTime")));
    }

    /**
     * getFlightCouponList / getIntFlightCouponList: the coupons (paged), each with its canUsed flag. The domestic
     * form reads them all from couponList; the international one reads the usable there and the others in
     * unavailableList, at the top level.
     */
    JSONObject coupons(JSONObject body, String business) {
        boolean domestic = "domestic".equals(business);
        JSONArray listed = new JSONArray();
        JSONArray unavailable = new JSONArray();
        for (int i = 0; i < data.coupons.size(); i++) {
            JSONObject coupon = data.coupons.getJSONObject(i);
            if (!business.equals(coupon.getString("business"))) {
                continue;
            }
            JSONObject item = BackendServer.copy(coupon);
            item.remove("business");
            boolean canUsed = usable(coupon);
            item.put("canUsed", canUsed);
            (canUsed || domestic ? listed : unavailable).add(item);
        }
        int page = Math.max(1, body.getIntValue("page"));
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : listed.size();
        JSONArray paged = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(listed.size(), page * size); i++) {
            paged.add(listed.get(i));
        }
        JSONObject answer = ok(null);
        answer.remove("result");
        answer.put("couponList", paged);
        answer.put("unavailableList", unavailable);
        return answer;
    }

    /** paymentInfo: whether a pay password is set, and the pages that set or find it. */
    JSONObject paymentInfo(JSONObject body) {
        JSONObject s = data.settings;
        String password = s.getString("payPassword");
        return ok(of("flag", password != null && !password.isEmpty() ? "true" : "false", "isShortPwdActive", s.getBooleanValue("shortPwdActive"),
                "url", s.getString("payPasswordUrl"), "functionId", s.getString("payPasswordFunctionId"), "findUrl", s.getString("payPasswordFindUrl")));
    }

    private boolean payPasswordMatches(String md5) {
        String password = data.settings.getString("payPassword");
        return md5 != null && password != null && Codec.md5(password).equalsIgnoreCase(md5);
    }

    /**
     * checkPayPwdAndErrorTime: "0000" for the right md5; "E0001" with the count of wrong tries; after the
     * last allowed wrong try the password is locked and every try answers "E0003" until the lock ends.
     */
    JSONObject checkPayPassword(JSONObject body) {
        int max = data.settings.getIntValue("payPasswordMaxErrors");
        long now = System.currentTimeMillis();
        if (now < store.payPasswordLockedUntil) {
            return ok(of("flag", "E0003", "errorTime", max));
        }
        // the domestic form sends the md5 under the blank key, the international one under "pwd"
        if (payPasswordMatches(body.containsKey("") ? body.getString("") : body.getString("pwd"))) {
            store.payPasswordErrors = 0;
            return ok(of("flag", "0000", "errorTime", 0));
        }
        store.payPasswordErrors++;
        int errors = store.payPasswordErrors;
        if (errors >= max) {
            store.payPasswordErrors = 0;
            store.payPasswordLockedUntil = now + data.settings.getLongValue("payPasswordLockMinutes") * 60_000L;
        }
        return ok(of("flag", "E0001", "errorTime", errors));
    }

    /**
     * getBookOccupySeat: 3 (forbidden) when a passenger's card is on the risk list, 2 (voice code first)
     * from the settings' passenger count, otherwise 1 (go on).
     */
    JSONObject occupySeat(JSONObject body) {
        JSONArray passengers = body.getJSONArray("flightRiskControlPassengers");
        int count = passengers == null ? 0 : passengers.size();
        JSONArray risky = data.settings.getJSONArray("riskCardNumbers");
        for (int i = 0; i < count; i++) {
            if (risky.contains(passengers.getJSONObject(i).getString("cardNo"))) {
                return ok(of("occupyResultType", 3));
            }
        }
        return ok(of("occupyResultType", count >= data.settings.getIntValue("verifyAbovePassengers") ? 2 : 1));
    }

    /** sendAudioVerifyCode: issues a 6-digit code for a mainland mobile number (the voice call is the log line). */
    JSONObject sendVerifyCode(JSONObject body) {
        String phone = body.getString("occupyPhone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return ok(of("occupySendUuid", "", "occupySendStatus", false));
        }
        String uuid = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.verifyCodes.put(uuid, of("phone", phone, "code", code, "checked", false));
        System.out.println("backend: voice verify code for " + phone + ": " + code);
        return ok(of("occupySendUuid", uuid, "occupySendStatus", true));
    }

    /** checkVerifyCode: the code must be the one issued under the uuid for this phone. */
    JSONObject checkVerifyCode(JSONObject body) {
        JSONObject issued = store.verifyCodes.get(body.getString("occupyUuid"));
        boolean success = issued != null && issued.getString("phone").equals(body.getString("occupyPhone"))
                && issued.getString("code").equals(body.getString("occupyVerifyCode"));
        if (success) {
            issued.put("checked", true);
        }
        return ok(of("occupyCheckSuccess", success));
    }

    /** The coupons named in a payment block, checked against business and order amount; their sum, or -1. */
    private int couponDiscount(JSONObject payment, String business, int amount) {
        int discount = 0;
        if (payment == null) {
            return 0;
        }
        boolean any = false;
        for (String key : new String[]{"couponJingIds", "couponDongIds"}) {
            String ids = payment.getString(key);
            if (ids == null || ids.isEmpty()) {
                continue;
            }
            for (String id : ids.split(",")) {
                JSONObject coupon = DataSet.find(data.coupons, "id", id.trim());
                if (coupon == null || !business.equals(coupon.getString("business")) || !usable(coupon)
                        || Double.parseDouble(coupon.getString("amountMoney")) > amount) {
                    return -1;
                }
                discount += (int) Double.parseDouble(coupon.getString("faceValue"));
                any = true;
            }
        }
        if (any && !payPasswordMatches(payment.getString("paymentPassword"))) {
            return -2;
        }
        return discount;
    }

    private void useCoupons(JSONObject payment) {
        for (String key : new String[]{"couponJingIds", "couponDongIds"}) {
            String ids = payment == null ? null : payment.getString(key);
            if (ids != null && !ids.isEmpty()) {
                for (String id : ids.split(",")) {
                    store.usedCoupons.add(id.trim());
                }
            }
        }
    }

    /** Insurance of one passenger: {amount, items} from insuranceList.<wrapper>. */
    private int insurance(JSONObject passenger, String wrapper, JSONObject insured) {
        int amount = 0;
        JSONArray chosen = list(passenger.getJSONObject("insuranceList"), wrapper);
        for (int i = 0; i < chosen.size(); i++) {
            JSONObject product = DataSet.find(data.insurance, "productId", chosen.getJSONObject(i).getString("productId"));
            int count = chosen.getJSONObject(i).getIntValue("count");
            if (product == null || count <= 0) {
                continue;
            }
            amount += product.getIntValue("price") * count;
            JSONObject item = insured.getJSONObject(product.getString("productId"));
            if (item == null) {
                insured.put(product.getString("productId"), of("name", product.getString("name"), "salePrice", product.getString("price"), "count", count));
            } else {
                item.put("count", item.getIntValue("count") + count);
            }
        }
        return amount;
    }

    private int delivery(JSONObject deliveryInfo, String sourceId) {
        String type = deliveryInfo == null ? null : deliveryInfo.getString("deliverytype");
        return type == null || type.isEmpty() || "NOD".equals(type) ? 0 : deliveryFee(sourceId);
    }

    private void saveContact(JSONObject linkman) {
        if (linkman == null || linkman.getString("name") == null || linkman.getString("name").isEmpty()) {
            return;
        }
        for (JSONObject contact : store.contacts) {
            if (contact.getString("contactName").equals(linkman.getString("name"))
                    && String.valueOf(contact.getString("contactPhone")).equals(String.valueOf(linkman.getString("mobile")))) {
                contact.put("contactEmail", linkman.getString("email"));
                return;
            }
        }
        store.contacts.add(of("contactName", linkman.getString("name"), "contactPhone", linkman.getString("mobile"), "contactEmail", linkman.getString("email")));
    }

    private JSONObject storeOrder(String businessType, String goods, int amount, String flightDate, String flightTime, JSONObject insured) {
        long code = store.nextOrderCode++;
        JSONArray insureInfo = new JSONArray();
        for (String id : insured.keySet()) {
            JSONObject item = insured.getJSONObject(id);
            insureInfo.add(of("name", item.getString("name"), "salePrice", item.getString("salePrice"), "count", item.getString("count")));
        }
        JSONObject order = new JSONObject();
        order.put("orderCode", code);
        order.put("businessType", businessType);
        order.put("orderGoods", goods);
        order.put("paymentMethod", "1");
        order.put("orderMoney", (long) amount);
        order.put("orderStatus", 1);
        order.put("flightDate", flightDate);
        order.put("flightTime", flightTime);
        order.put("insureInfoList", BackendServer.wrap("InsureInfo", insureInfo));
        store.orders.add(order);
        return order;
    }

    private static String hhmm(String time) {
        return time.length() == 4 ? time.substring(0, 2) + ":" + time.substring(2) : time;
    }

    /** submitJpOrder (domestic; with insurance in two steps, CreateOrder then SubmitOrder). */
    JSONObject submitDomestic(JSONObject body) {
        JSONArray trips = list(body.getJSONObject("bookTripList"), "BookTrip");
        JSONArray passengers = list(body.getJSONObject("bookPassengerList"), "BookPassenger");
        if (trips.isEmpty() || passengers.isEmpty()) {
            return failure("000216", "订单信息不完整，请重新填写");
        }
        String method = body.getString("ctripBookMethod");
        if ("SubmitOrder".equals(method) && !store.pendingOrders.containsKey(body.getString("ctripCreateOrderUuid"))) {
            return failure("000216", "订单已失效，请重新提交");
        }
        JSONObject first = trips.getJSONObject(0);
        if ("true".equals(first.getString("avcodeCheckTag"))) {
            JSONObject issued = store.verifyCodes.get(first.getString("currAVcodeUuid"));
            if (issued == null || !issued.getBooleanValue("checked") || !issued.getString("phone").equals(first.getString("currAVcodePhone"))) {
                return failure("000226", "语音验证码校验未通过，请重新获取");
            }
        }
        int adults = 0, children = 0, infants = 0;
        for (int i = 0; i < passengers.size(); i++) {
            String type = passengers.getJSONObject(i).getString("psgtype");
            if ("CHD".equals(type)) {
                children++;
            } else if ("INF".equals(type)) {
                infants++;
            } else {
                adults++;
            }
        }
        int seated = adults + children;
        int amount = 0;
        StringBuilder goods = new StringBuilder();
        for (int t = 0; t < trips.size(); t++) {
            JSONObject trip = trips.getJSONObject(t);
            JSONObject flight = data.domesticFlight(trip.getString("flightNo"));
            JSONObject cabin = DomesticFlights.cabin(flight, trip.getString("seatcode"));
            String date = trip.getString("depdate");
            if (cabin == null || DomesticFlights.date(date) == null || LocalDate.parse(date).isBefore(LocalDate.now())) {
                return failure("000202", "抱歉，该舱位已售罄");
            }
            if (domestic.seatsLeft(flight.getString("flightNo"), date, cabin) < seated) {
                return failure("000218", "抱歉，该舱位余座不足");
            }
            if (trip.getIntValue("price") != cabin.getIntValue("price")) {
                return failure("000224", "舱位价格已变动，是否按[jipiao_replace_price]元价格预订？");
            }
            long activityId = trip.getLongValue("actId");
            if (activityId != 0 && domestic.activityLeft(activityId) <= 0) {
                return failure("000218", "优惠活动已售罄");
            }
            // the activity's reduce price comes off each adult's fare, as the order form counts it
            amount += adults * (cabin.getIntValue("price") + flight.getIntValue("tax") + flight.getIntValue("oilTax")
                    - (activityId != 0 ? cabin.getIntValue("reducePrice") : 0))
                    + children * (DomesticFlights.childPrice(flight, cabin) + flight.getIntValue("childOilTax"))
                    + infants * DomesticFlights.infantPrice(flight);
            goods.append(t == 0 ? "" : " / ").append(data.cityName(flight.getString("depCity"))).append("-")
                    .append(data.cityName(flight.getString("arrCity"))).append(" ").append(flight.getString("flightNo"));
        }
        JSONObject insured = new JSONObject();
        for (int i = 0; i < passengers.size(); i++) {
            amount += insurance(passengers.getJSONObject(i), "Insurance", insured) * trips.size();
        }
        String sourceId = trips.getJSONObject(0).getString("sourceId");
        JSONObject firstFlight = data.domesticFlight(first.getString("flightNo"));
        amount += delivery(body.getJSONObject("deliveryInfo"), sourceId != null ? sourceId : firstFlight.getString("sourceId"));
        JSONObject payment = body.getJSONObject("paymentInfo");
        int discount = couponDiscount(payment, "domestic", amount);
        if (discount < 0) {
            return failure("000226", discount == -2 ? "支付密码错误" : "优惠券不可用，请重新选择");
        }
        if ("CreateOrder".equals(method)) {
            String uuid = UUID.randomUUID().toString();
            store.pendingOrders.put(uuid, body);
            return ok(of("ctripCreateOrderUuid", uuid));
        }
        if ("SubmitOrder".equals(method)) {
            store.pendingOrders.remove(body.getString("ctripCreateOrderUuid"));
        }
        JSONArray skus = new JSONArray();
        for (int t = 0; t < trips.size(); t++) {
            JSONObject trip = trips.getJSONObject(t);
            String key = DomesticFlights.key(trip.getString("flightNo"), trip.getString("depdate"), trip.getString("seatcode"));
            store.seatsSold.put(key, store.sold(key) + seated);
            long activityId = trip.getLongValue("actId");
            if (activityId != 0) {
                store.activityUsed.merge(activityId, 1, Integer::sum);
            }
            skus.add(Math.abs((long) key.hashCode()));
        }
        useCoupons(payment);
        saveContact(body.getJSONObject("linkman"));
        JSONObject order = storeOrder("35", goods.toString(), Math.max(0, amount - discount), first.getString("depdate"),
                hhmm(firstFlight.getString("depTime")), insured);
        return ok(of("orderCode", String.valueOf(order.getLongValue("orderCode")), "skuIdList", skus));
    }

    /** submitIntJpOrder: the fare of pnrInfo's secretKey for the passengers of pnrInfo.passenger. */
    JSONObject submitIntl(JSONObject body) {
        JSONObject pnr = body.getJSONObject("pnrInfo");
        IntlFlights.Fare fare = pnr == null ? null : intl.fare(IntlFlights.submittedKey(pnr));
        if (fare == null || LocalDate.parse(fare.dates.get(0)).isBefore(LocalDate.now())) {
            return failure("000202", "抱歉，该运价已失效，请重新查询");
        }
        JSONArray passengers = IntlFlights.passengers(pnr);
        if (passengers.isEmpty()) {
            return failure("000216", "订单信息不完整，请重新填写");
        }
        if (intl.seatsLeft(fare) < passengers.size()) {
            return failure("000218", "抱歉，该舱位余座不足");
        }
        int amount = 0;
        JSONObject insured = new JSONObject();
        for (int i = 0; i < passengers.size(); i++) {
            JSONObject passenger = passengers.getJSONObject(i);
            boolean child = "CHD".equals(passenger.getString("passengerType"));
            amount += child ? fare.chdPrice + fare.chdTax : fare.adtPrice + fare.adtTax;
            amount += insurance(passenger, "InsuranceMO", insured);
        }
        // the international form mails the itinerary free (FRP) or paid to the courier on delivery (EMS): the order adds nothing for it
        JSONObject payment = body.getJSONObject("paymentInfoMO");
        int discount = couponDiscount(payment, "international", amount);
        if (discount < 0) {
            return failure("000226", discount == -2 ? "支付密码错误" : "优惠券不可用，请重新选择");
        }
        StringBuilder goods = new StringBuilder();
        for (int i = 0; i < fare.flights.size(); i++) {
            JSONObject flight = fare.flights.get(i);
            String key = IntlFlights.seatKey(flight, fare.dates.get(i), fare.cabins.get(i));
            store.seatsSold.put(key, store.sold(key) + passengers.size());
            goods.append(i == 0 ? "" : " / ").append(data.cityName(flight.getString("depCity"))).append("-")
                    .append(data.cityName(flight.getString("arrCity"))).append(" ").append(flight.getString("flightNo"));
        }
        useCoupons(payment);
        saveContact(body.getJSONObject("linkMan"));
        JSONObject order = storeOrder("83", goods.toString(), Math.max(0, amount - discount), fare.dates.get(0),
                fare.flights.get(0).getString("depTime"), insured);
        return ok(of("orderCode", String.valueOf(order.getLongValue("orderCode"))));
    }

    /** getJpOrderList: stored orders of the asked status (0 = all), newest first, paged by pageNo/pageSize. */
    JSONObject orderList(JSONObject body) {
        int status = body.getIntValue("orderStatus");
        int pageNo = Math.max(1, body.getIntValue("pageNo"));
        int pageSize = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 10;
        JSONArray matching = new JSONArray();
        for (int i = store.orders.size() - 1; i >= 0; i--) {
            JSONObject order = store.orders.get(i);
            if (status == 0 || order.getIntValue("orderStatus") == status) {
                matching.add(order);
            }
        }
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(matching.size(), pageNo * pageSize); i++) {
            page.add(matching.get(i));
        }
        return ok(of("list", page, "totalCount", matching.size(), "pageNo", pageNo, "pageSize", pageSize));
    }
}
