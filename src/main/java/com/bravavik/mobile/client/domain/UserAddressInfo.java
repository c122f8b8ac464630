package com.bravavik.mobile.client.domain;

import java.io.Serializable;
import java.util.Objects;

/**
 * 会员收货地址（userInfo.getAddress / userInfo.saveAddress）
 */
public class UserAddressInfo implements Serializable {

	/**
	 * Keep this value when fields change so earlier serialized instances still read back.
	 */
	private static final long serialVersionUID = 1L;

	private String addressId;// 地址ID
	private String memberId;// 会员ID
	private String consignee;// 收货人
	/**
	 * Compared as one whole string in equals, so the same place with the region or detail part
	 * written differently counts as a different address.
	 */
	private String address;// 地址：省市区#详细地址
	private String zipcode;// 邮编
	private String mobile;// 手机
	private String tel;// 电话
	private String email;// 电子邮箱
	private String departmentId;// 地区ID
	private String departmentCode;// 地区编码
	private String code;// 错误编码，成功时为空
	private String msg;// 错误信息

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * 同一收货人、地址、邮编、手机、邮箱和地区编码即为同一地址（地址ID不参与比较）
	 */
	@Override
	public boolean equals(Object o) {
		// instanceof also rejects null, so equals(null) is false. Subclass instances with matching
		// fields compare equal.
		if (!(o instanceof UserAddressInfo)) {
			return false;
		}
		UserAddressInfo other = (UserAddressInfo) o;
		// memberId, tel, departmentId, code and msg are ignored as well. Two entries that differ
		// only in landline, owner or error text are equal.
		return Objects.equals(consignee, other.consignee) && Objects.equals(address, other.address)
				&& Objects.equals(zipcode, other.zipcode) && Objects.equals(mobile, other.mobile)
				&& Objects.equals(email, other.email) && Objects.equals(departmentCode, other.departmentCode);
	}

	@Override
	public int hashCode() {
		// Must hash exactly the fields equals compares. Adding a field to one and not the other
		// breaks HashSet and HashMap lookups. Null fields are allowed.
		return Objects.hash(consignee, address, zipcode, mobile, email, departmentCode);
	}
}
