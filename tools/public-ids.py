#!/usr/bin/env python3
"""Writes res/values/public.xml: pins every resource id that the first commit's
src/main/java/com/obsalia/android/root/R$*.java gives to the resource of that name, where one
exists in the app's res/ or an AAR's res/, so that numeric ids in the code keep their values.
Ids of type "id" get an <item type="id"> declaration beside their pin.
Usage: public-ids.py R_DIR OUT_XML RES_DIR [RES_DIR ...]"""
import os, re, sys

r_dir, out, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
FILE_TYPES = {"layout", "menu", "xml", "raw", "anim", "drawable", "color", "mipmap", "animator"}
VALUE = re.compile(r'<(\w+)\s[^>]*?name="([^"]+)"')
ITEM_TYPE = re.compile(r'type="(\w+)"')
ID_REF = re.compile(r'@\+id/(\w+)')

existing = set()
ids_used = set()
for res in res_dirs:
    if not os.path.isdir(res):
        continue
    for sub in os.listdir(res):
        kind = sub.split("-")[0]
        path = os.path.join(res, sub)
        for name in os.listdir(path):
            text = ""
            if name.endswith(".xml"):
                with open(os.path.join(path, name), encoding="utf-8", errors="replace") as f:
                    text = f.read()
                ids_used.update(ID_REF.findall(text))
            if kind == "values":
                if name == "public.xml":
                    continue
                for m in VALUE.finditer(text):
                    tag, rname = m.group(1), m.group(2)
                    if tag in ("item",):
                        t = ITEM_TYPE.search(m.group(0))
                        tag = t.group(1) if t else None
                    elif tag == "string-array" or tag == "integer-array":
                        tag = "array"
                    if tag:
                        existing.add((tag, rname.replace(".", "_")))
            elif kind in FILE_TYPES:
                existing.add((kind, name.split(".")[0]))

FIELD = re.compile(r'public\s+(?:static\s+final|final\s+static)\s+int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;')
pins, declared_ids, taken = [], [], set()
for fname in sorted(os.listdir(r_dir)):
    m = re.match(r"R\$(\w+)\.java$", fname)
    if not m:
        continue
    kind = m.group(1)
    with open(os.path.join(r_dir, fname), encoding="utf-8") as f:
        fields = FIELD.findall(f.read())
    for field, value in fields:
        num = int(value, 0)
        if num in taken:
            continue
        if kind == "id":
            if field not in ids_used:
                continue
            declared_ids.append(field)
        elif (kind, field) not in existing:
            continue
        taken.add(num)
        pins.append((kind, field, num))

names = {}
for res in res_dirs:  # resource names keep their dots (styles); R fields have underscores
    for sub in os.listdir(res) if os.path.isdir(res) else []:
        if sub.split("-")[0] == "values":
            for name in os.listdir(os.path.join(res, sub)):
                with open(os.path.join(res, sub, name), encoding="utf-8", errors="replace") as f:
                    for m in VALUE.finditer(f.read()):
                        names.setdefault(m.group(2).replace(".", "_"), m.group(2))

lines = ['<?xml version="1.0" encoding="utf-8"?>',
         "<!-- Written by tools/public-ids.py from the R$*.java files of com.obsalia.android.root. -->",
         "<resources>"]
lines += ['    <item type="id" name="%s"/>' % n for n in declared_ids]
lines += ['    <public type="%s" name="%s" id="0x%08x"/>' % (k, names.get(n, n) if k == "style" else n, v)
          for k, n, v in pins]
lines.append("</resources>")
text = "\n".join(lines) + "\n"
old = open(out, encoding="utf-8").read() if os.path.exists(out) else None
if old != text:
    with open(out + ".tmp", "w", encoding="utf-8") as f:
        f.write(text)
    os.replace(out + ".tmp", out)
