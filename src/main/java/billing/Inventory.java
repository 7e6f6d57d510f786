package billing;

public class Inventory {
}
