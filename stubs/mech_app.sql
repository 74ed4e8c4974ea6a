-- Stand-in for the SQL Server database Mech_App, for runs and tests here: the tables and columns the app
-- reads and writes, with a small sample. Run by standin.MechAppServer into an H2 in-memory database
-- (MODE=MSSQLServer, case-insensitive names and text), schema dbo. SQL Server datetime is TIMESTAMP(3)
-- (milliseconds). Text columns default to '', which the app's sync treats like NULL (absent).
SET SCHEMA dbo;

-- Catalogue. The app's sync counts the non-empty columns of a row (SNO and datatime included):
-- KIT 22 = kit_mst + Kit_info insert, 10 = kit_mst only, 16 = Kit_info only, 4 = delete;
-- BELT/CHAIN/OTHERS 10 = insert, 4 = delete (SNO, product, sap_material, datatime), other counts = update.
-- flag '1' marks a kit with sprocket details (the list opens the kit popup).
CREATE TABLE Product_Master (
    SNO INT PRIMARY KEY,
    product VARCHAR(10) DEFAULT '',
    sap_material VARCHAR(40) DEFAULT '',
    old_material VARCHAR(60) DEFAULT '',
    brand VARCHAR(60) DEFAULT '',
    group1 VARCHAR(60) DEFAULT '',
    vehicle VARCHAR(100) DEFAULT '',
    mrp VARCHAR(20) DEFAULT '',
    flag VARCHAR(5) DEFAULT '',
    chain VARCHAR(60) DEFAULT '',
    frnt_spkt VARCHAR(60) DEFAULT '',
    frnt_spkt_teeth VARCHAR(10) DEFAULT '',
    frnt_spkt_mount VARCHAR(60) DEFAULT '',
    frnt_image_name VARCHAR(60) DEFAULT '',
    frnt_image_text VARCHAR(100) DEFAULT '',
    rear_spkt1 VARCHAR(60) DEFAULT '',
    rear_spkt_teeth1 VARCHAR(10) DEFAULT '',
    rear_spkt_mount1 VARCHAR(60) DEFAULT '',
    rear_image_name1 VARCHAR(60) DEFAULT '',
    rear_image_text1 VARCHAR(100) DEFAULT '',
    other VARCHAR(100) DEFAULT '',
    datatime TIMESTAMP(3) NOT NULL
);

INSERT INTO Product_Master (SNO, product, sap_material, old_material, brand, group1, vehicle, mrp, flag,
    chain, frnt_spkt, frnt_spkt_teeth, frnt_spkt_mount, frnt_image_name, frnt_image_text,
    rear_spkt1, rear_spkt_teeth1, rear_spkt_mount1, rear_image_name1, rear_image_text1, other, datatime) VALUES
(1, 'KIT', '51000101', 'CSK-BJ-P150', 'TWO WHEELER', 'BAJAJ', 'PULSAR 150 CC', '1450', '1',
    '428H X 130L', 'FS-BJ-P150', '14', 'SPLINE 20 MM', 'frontsprocket', 'FRONT SPROCKET 14T',
    'RS-BJ-P150', '42', '6 BOLT 58 MM', 'rearsprocket', 'REAR SPROCKET 42T', 'CHAIN LOCK', '2024-01-10 09:00:00.000'),
(2, 'KIT', '51000102', 'CSK-HN-SH125', 'TWO WHEELER', 'HONDA', 'SHINE 125 CC', '1320', '1',
    '428 X 118L', 'FS-HN-SH125', '14', 'SPLINE 17 MM', 'frontsprocket', 'FRONT SPROCKET 14T',
    'RS-HN-SH125', '45', '4 BOLT 58 MM', 'rearsprocket', 'REAR SPROCKET 45T', 'CHAIN LOCK', '2024-01-10 09:01:00.000'),
(3, 'KIT', '51000103', 'CSK-HR-SPLP', 'TWO WHEELER', 'HERO', 'SPLENDOR PLUS', '1180', '1',
    '428 X 116L', 'FS-HR-SPLP', '14', 'SPLINE 17 MM', 'frontsprocket', 'FRONT SPROCKET 14T',
    'RS-HR-SPLP', '43', '4 BOLT 58 MM', 'rearsprocket', 'REAR SPROCKET 43T', 'CHAIN LOCK', '2024-01-10 09:02:00.000');

INSERT INTO Product_Master (SNO, product, sap_material, old_material, brand, group1, vehicle, mrp, flag, datatime) VALUES
(4, 'KIT', '51000201', 'CK-BJ-DIS125', 'CAM KITS', 'BAJAJ', 'DISCOVER 125', '890', '0', '2024-01-10 09:03:00.000'),
(5, 'KIT', '51000301', 'TBK-MS-SW12', 'FOUR WHEELER', 'MARUTI SUZUKI', 'SWIFT 1.2 PETROL', '3650', '0', '2024-01-10 09:04:00.000'),
(6, 'BELT', '52000101', '6PK1220', 'CAR POLY V', 'MARUTI SUZUKI', 'SWIFT DZIRE 1.3 DIESEL', '685', '0', '2024-01-10 09:05:00.000'),
(7, 'BELT', '52000102', '4PK855', 'CAR POLY V', 'HYUNDAI', 'I20 1.2 PETROL', '540', '0', '2024-01-10 09:06:00.000'),
(8, 'BELT', '52000201', 'SB-HN-ACT110', 'SCOOTER BELT', 'HONDA', 'ACTIVA 110', '520', '0', '2024-01-10 09:07:00.000'),
(9, 'BELT', '52000301', 'AX32-COG', 'VAN,LCV&TRUCK COGGED', 'TATA', 'ACE', '410', '0', '2024-01-10 09:08:00.000'),
(10, 'BELT', '52000401', '3W-BJ-RE4S', '3 WHEELER BELT', 'BAJAJ', 'RE COMPACT 4S', '380', '0', '2024-01-10 09:09:00.000'),
(11, 'CHAIN', '53000101', '428H-130L', 'DRIVE CHAIN', 'BAJAJ', 'PULSAR 150 CC', '760', '0', '2024-01-10 09:10:00.000'),
(12, 'CHAIN', '53000201', '25H-90L', 'CAM CHAIN', 'HONDA', 'SHINE 125 CC', '310', '0', '2024-01-10 09:11:00.000'),
(13, 'CHAIN', '53000301', 'TC-MS-ALTO800', 'TIMING CHAIN', 'MARUTI SUZUKI', 'ALTO 800', '1240', '0', '2024-01-10 09:12:00.000'),
(14, 'CHAIN', '53000401', 'SC-HR-92L', 'SILENT CHAIN', 'HERO', 'SPLENDOR PLUS', '450', '0', '2024-01-10 09:13:00.000'),
(15, 'OTHERS', '54000101', 'CS-HN-ACT110', 'SCOOTER PARTS', 'HONDA', 'ACTIVA 110', '350', '0', '2024-01-10 09:14:00.000'),
(16, 'OTHERS', '54000102', 'RW-TV-JUP', 'SCOOTER PARTS', 'TVS', 'JUPITER', '260', '0', '2024-01-10 09:15:00.000'),
(17, 'OTHERS', '54000103', 'DR-SZ-ACC125', 'SCOOTER PARTS', 'SUZUKI', 'ACCESS 125', '290', '0', '2024-01-10 09:16:00.000');

-- Premium parts open the online catalogue; a non-empty delflg takes a product off the list.
CREATE TABLE product_mast_premium (
    product_code VARCHAR(40) NOT NULL,
    datetime TIMESTAMP(3) NOT NULL,
    delflg VARCHAR(5)
);
INSERT INTO product_mast_premium (product_code, datetime, delflg) VALUES
('52000101', '2024-01-15 10:00:00.000', NULL),
('53000101', '2024-01-16 10:00:00.000', 'D');

CREATE TABLE product_char (
    sno INT PRIMARY KEY,
    product VARCHAR(10),
    product_cha VARCHAR(60),
    vehicle VARCHAR(100),
    product_grp VARCHAR(60),
    brand VARCHAR(60)
);
INSERT INTO product_char VALUES
(1, 'BELT', '6PK1220', 'SWIFT DZIRE 1.3 DIESEL', 'MARUTI SUZUKI', 'CAR POLY V'),
(2, 'CHAIN', '428H-130L', 'PULSAR 150 CC', 'BAJAJ', 'DRIVE CHAIN');

-- New-product ads: image is a base64 PNG (40x40, blue and orange); flag 'N' = shown.
CREATE TABLE bitmap_images (
    sno INT PRIMARY KEY,
    image VARCHAR NOT NULL,
    product VARCHAR(10),
    sapcode VARCHAR(40),
    flag CHAR(1) DEFAULT 'N'
);
INSERT INTO bitmap_images (sno, image, product, sapcode, flag) VALUES
(1, 'iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAIAAAADnC86AAAAPElEQVR4Xu3NMQ0AIADAMJQgDMXIQgB/OVjSa8/GXPuJcSejMdOYacw0ZhozjZnGTGOmMdOYacw0Zv4bH4Au0Gp3AtVaAAAAAElFTkSuQmCC', 'KIT', '51000101', 'N'),
(2, 'iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAIAAAADnC86AAAAPElEQVR4Xu3NMQ0AIADAMJSgGLFIQAB/OVjSa8/GXvOJcSejMdOYacw0ZhozjZnGTGOmMdOYacw0Zv4bH2FeAxfRakqOAAAAAElFTkSuQmCC', 'BELT', '52000101', 'N');

-- Ads to take down: the app sets its local copy's flag to this flag (anything but 'N' hides it).
CREATE TABLE delete_bitmap_images (
    sno INT,
    flag CHAR(1)
);

-- Nearby branch and dealers.
CREATE TABLE regionlatlon (
    state VARCHAR(60),
    city VARCHAR(60),
    lat DOUBLE PRECISION,
    lon DOUBLE PRECISION
);
INSERT INTO regionlatlon VALUES
('Tamil Nadu', 'Chennai', 13.0827, 80.2707),
('Tamil Nadu', 'Coimbatore', 11.0168, 76.9558);

CREATE TABLE brachdetails (
    brachname VARCHAR(100),
    street1 VARCHAR(100),
    street2 VARCHAR(100),
    street3 VARCHAR(100),
    street4 VARCHAR(100),
    city VARCHAR(60),
    pincode VARCHAR(10),
    state VARCHAR(60),
    telephone VARCHAR(30),
    contactperson VARCHAR(60),
    contactmobileno VARCHAR(30),
    contactmailid VARCHAR(100)
);
INSERT INTO brachdetails VALUES
('CHENNAI BRANCH', 'No. 12, Industrial Estate', 'Guindy', 'Chennai', '', 'Chennai', '600032', 'Tamil Nadu',
    '04422501234', 'R. Kumar', '9840012345', 'chennai.branch@example.com'),
('COIMBATORE BRANCH', 'No. 5, Avinashi Road', 'Peelamedu', 'Coimbatore', '', 'Coimbatore', '641004', 'Tamil Nadu',
    '04222571234', 'S. Prakash', '9843012345', 'coimbatore.branch@example.com');

CREATE TABLE dealer_latlong (
    customerno VARCHAR(20),
    dealername VARCHAR(100),
    state VARCHAR(60),
    latitude DOUBLE PRECISION,
    longitude DOUBLE PRECISION
);
INSERT INTO dealer_latlong VALUES
('110001', 'SRI MURUGAN AUTO SPARES', 'Tamil Nadu', 13.0418, 80.2341),
('110002', 'KAVERI MOTOR STORES', 'Tamil Nadu', 13.1143, 80.2329),
('110003', 'KOVAI AUTO PARTS', 'Tamil Nadu', 11.0045, 76.9616);

CREATE TABLE dealer_details (
    customerno VARCHAR(20),
    customergrpname VARCHAR(60),
    customername VARCHAR(100),
    name2 VARCHAR(100),
    street1 VARCHAR(100),
    street2 VARCHAR(100),
    street3 VARCHAR(100),
    street4 VARCHAR(100),
    district VARCHAR(60),
    city VARCHAR(60),
    pincode VARCHAR(10),
    region_desc VARCHAR(60),
    telephone_no VARCHAR(30)
);
INSERT INTO dealer_details VALUES
('110001', 'DEALER', 'SRI MURUGAN AUTO SPARES', 'T. Nagar', 'No. 45, Usman Road', 'T. Nagar', '-', '-', 'Chennai', 'Chennai', '600017', 'Tamil Nadu', '9841098410'),
('110002', 'DISTRIBUTOR', 'KAVERI MOTOR STORES', 'Perambur', 'No. 8, Paper Mills Road', 'Perambur', '-', '-', 'Chennai', 'Chennai', '600011', 'Tamil Nadu', '9884098840'),
('110003', 'DEALER', 'KOVAI AUTO PARTS', 'Gandhipuram', 'No. 21, Cross Cut Road', 'Gandhipuram', '-', '-', 'Coimbatore', 'Coimbatore', '641012', 'Tamil Nadu', '9842098420');

CREATE TABLE user_call_history (
    sno INT IDENTITY(1,1) PRIMARY KEY,
    type VARCHAR(30),
    name_bran_deal_dist VARCHAR(100),
    user_mob_calling VARCHAR(100),
    dealer_mobno VARCHAR(30),
    dattime TIMESTAMP(3),
    user_imeino VARCHAR(60),
    user_whoami VARCHAR(60),
    user_mob_no VARCHAR(30)
);

-- Notifications. city/state 'all' = everyone; inst_datetime is dd-mm-yyyy text (read with style 105) and a
-- message goes only to users installed on or before it. The state message carries the server's start date
-- plus one day, so a user registered today in Tamil Nadu gets it; the all/all one is older than any new install.
CREATE TABLE notification_message_test (
    sno INT PRIMARY KEY,
    message VARCHAR(500),
    city VARCHAR(60),
    state VARCHAR(60),
    inst_datetime VARCHAR(30)
);
INSERT INTO notification_message_test VALUES
(1, 'New chain sprocket kits for BAJAJ PULSAR 150 CC are now in the catalogue.', 'all', 'all', '15-01-2024'),
(2, 'Visit the Chennai branch for the Tamil Nadu mechanics meet.', 'all', 'Tamil Nadu',
    FORMATDATETIME(DATEADD(DAY, 1, CURRENT_DATE), 'dd-MM-yyyy'));

CREATE TABLE notification_received (
    user_name VARCHAR(100),
    imei_no VARCHAR(60),
    datetime TIMESTAMP(3),
    message VARCHAR(500),
    flag VARCHAR(5),
    msgid INT
);

CREATE TABLE bday_wish_received (
    username VARCHAR(100),
    imeino VARCHAR(60),
    datetime TIMESTAMP(3),
    message VARCHAR(500),
    flag VARCHAR(5)
);

-- Registered mechanics. InstallDate is the app's "dd-MM-yyyy hh:mm:ss a" text, matched by equality.
CREATE TABLE Mechanic_User_details (
    who VARCHAR(30),
    name VARCHAR(100),
    ShopName VARCHAR(100),
    Speciality VARCHAR(100),
    Address VARCHAR(300),
    Phone VARCHAR(20),
    how VARCHAR(60),
    DOB DATE,
    EMailID VARCHAR(100),
    InstallDate VARCHAR(30),
    IMEINo VARCHAR(60),
    CID VARCHAR(20),
    LAC VARCHAR(20),
    MCC VARCHAR(10),
    MNC VARCHAR(10),
    Position VARCHAR(60),
    last_updated TIMESTAMP(3),
    version_name VARCHAR(30),
    sno INT,
    city VARCHAR(60),
    state VARCHAR(60),
    uniqueno VARCHAR(60)
);

CREATE TABLE Mechanic_Search (
    Username VARCHAR(100),
    SearchItem VARCHAR(200),
    SearchDate TIMESTAMP(3),
    IMEINo VARCHAR(60),
    CID VARCHAR(20),
    LAC VARCHAR(20),
    MCC VARCHAR(10),
    MNC VARCHAR(10),
    Position VARCHAR(60),
    id INT,
    searchType VARCHAR(20)
);

CREATE TABLE product_rating (
    sno INT,
    user_name VARCHAR(100),
    imei_no VARCHAR(60),
    product_code VARCHAR(60),
    vehi_name VARCHAR(100),
    reason VARCHAR(300),
    type VARCHAR(30),
    ins_date VARCHAR(30),
    fb_reason VARCHAR(300),
    type1 VARCHAR(30),
    fb_reason1 VARCHAR(300),
    type2 VARCHAR(30),
    fb_reason2 VARCHAR(300),
    type3 VARCHAR(30),
    fb_reason3 VARCHAR(300),
    type4 VARCHAR(30),
    fb_reason4 VARCHAR(300),
    fb_reason_txt1 VARCHAR(300),
    fb_reason_txt2 VARCHAR(300),
    fb_reason_txt3 VARCHAR(300),
    fb_reason_txt4 VARCHAR(300)
);

CREATE TABLE newproduct_seen_members (
    sno INT,
    username VARCHAR(100),
    imeino VARCHAR(60),
    datetime TIMESTAMP(3),
    product VARCHAR(10),
    sapcode VARCHAR(40)
);

CREATE TABLE rolon_users_lang_sel (
    sno INT,
    who VARCHAR(30),
    name VARCHAR(100),
    phone VARCHAR(20),
    lang_sel_date VARCHAR(30),
    language VARCHAR(10),
    appinsdate VARCHAR(30)
);

-- The app reads the last row: version_name (update dialog when it differs from "Version 1.1.13.3") and
-- demo_valid_to (the demo account's expiry, which stays in force).
CREATE TABLE app_update_version (
    version_name VARCHAR(30),
    demo_valid_to DATE
);
INSERT INTO app_update_version VALUES ('Version 1.1.13.3', DATE '2022-12-31');
