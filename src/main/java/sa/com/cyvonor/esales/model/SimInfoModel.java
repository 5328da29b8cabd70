package sa.com.cyvonor.esales.model;

/**
 * One of the customer's SIM numbers as a choice of the SIM list; it is a number choice like a
 * booked number.
 */
public class SimInfoModel extends BookNumberSelectionModel {
}
