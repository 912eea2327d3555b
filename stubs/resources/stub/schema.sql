-- Stand-in backend: the schema of the stub server's SQLite database.
create table fm_services (service_name text, class_name text, maintain_date text);
create table fm_sequence (serial_type text primary key, cur_num_no integer);
create table company (store_id text, store_name text, service_time text, phone text, addr text, supply text,
  imgurl1 text, bill text, start_trade_time text, end_trade_time text);
create table member (mem_no text primary key, mobile text, rem_mobile text, name text, address text);
create table member_address (add_no text primary key, mem_no text, address text);
create table goods_type (type_id text primary key, type_name text, seq integer);
create table goods (goods_id text primary key, goods_name text, type_id text, price text, num integer,
  unit text, img_url text, supply text, recommend integer);
create table goods_component (goods_id text, comp_goods_id text, comp_goods_type text, seq integer);
create table tag_item (tagid text primary key, tagname text, tagvalue text);
create table goods_attr (goods_id text, tag text, attr text, attr_price text, seq integer);
create table ad (res_addr text, seq integer);
create table order_info (order_no text primary key, mem_no text, custom_name text, phone_id text, address text,
  add_no text, sendtime text, note text, invoice text, totalnum integer, close_money text, order_time text,
  order_status text, push_channel_id text, push_user_id text);
create table order_goods (order_no text, goods_id text, goods_name text, num integer, unit_price text, status text);
create table user_trace (mem_no text, note1 text, note2 text, type text, trace_time text);
create table app_version (apk_type text, version text, file_size text, introduce text, apk_url text);
